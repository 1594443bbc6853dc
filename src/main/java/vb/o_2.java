/*
 * Declares only these three public fields, left null until another class sets them.
 */
package vb;

/** Subtitle decoder for VobSub (application/vobsub): two work slots (a, b) and the IDX data (c). */
public class o_2 implements o4.k_2 {

    public z2.q_2 a;
    public z2.q_2 b;
    public w4.a_2 c;
}

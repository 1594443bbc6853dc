/*
 * Empty class that declares only a type and has no members.
 */
package fi;

public class i_2 {
}

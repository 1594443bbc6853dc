package xd;

public class d_2 {
}

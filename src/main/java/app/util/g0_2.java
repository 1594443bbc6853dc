package app.util;

public class g0_2 {
}

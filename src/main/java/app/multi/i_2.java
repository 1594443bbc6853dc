package app.multi;

public class i_2 {
}

package app.notify;

public class q_2 {
}

package app.ui;

public class PlayerHost {
}

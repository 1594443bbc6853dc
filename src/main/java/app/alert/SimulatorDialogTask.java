package app.alert;

public class SimulatorDialogTask {
}

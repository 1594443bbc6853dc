package app.ui;

public class ModuleRenderer {
}

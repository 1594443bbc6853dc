package components;

public class ScriptComponent {
}

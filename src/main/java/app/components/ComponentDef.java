package app.components;

public class ComponentDef {
}

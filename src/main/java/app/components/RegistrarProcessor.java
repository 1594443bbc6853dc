package app.components;

public class RegistrarProcessor {
}

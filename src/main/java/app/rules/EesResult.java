package app.rules;

public class EesResult {
}

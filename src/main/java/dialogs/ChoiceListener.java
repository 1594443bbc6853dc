package dialogs;

public class ChoiceListener {
}

package v;

public class CharacteristicsHolder {
}

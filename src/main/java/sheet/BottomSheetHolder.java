package sheet;

public class BottomSheetHolder {
}

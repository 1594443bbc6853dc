package tn;

public class AudioAttrsApi29 {
}

package compat;

public class NotificationChannels {
}

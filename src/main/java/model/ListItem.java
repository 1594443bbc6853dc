package model;

public class ListItem {
}

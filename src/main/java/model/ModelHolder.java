package model;

public class ModelHolder {
}

package model;

public class ResultChecker {
}

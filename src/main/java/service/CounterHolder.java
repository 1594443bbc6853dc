package service;

public class CounterHolder {
}

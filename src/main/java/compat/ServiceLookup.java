package compat;

public class ServiceLookup {
}

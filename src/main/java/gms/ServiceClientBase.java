package gms;

public class ServiceClientBase {
}

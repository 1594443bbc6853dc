package config;

public class ConfigList {
}

package config;

/** Stand-in for the host framework's plug-in configuration: a plain object the host hands in. */
public class BizConfig {
}

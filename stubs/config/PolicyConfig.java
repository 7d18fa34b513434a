package config;

/** Stand-in for the host framework's policy configuration. */
public final class PolicyConfig {
    private static final PolicyConfig INSTANCE = new PolicyConfig();

    public static PolicyConfig getInstance() {
        return INSTANCE;
    }

    public String getPolicy() {
        return "default";
    }
}

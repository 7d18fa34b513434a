package agreement;

/** Stand-in for the maker's consent SDK: remembers that the user agreed. */
public final class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();
    private boolean agreed;

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void onAgreed(Object extra) {
        agreed = true;
    }

    public boolean isAgreed() {
        return agreed;
    }
}

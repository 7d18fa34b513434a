package agreement;

/** Stand-in for the maker's consent SDK: the app records consent itself, so nothing is kept here. */
public final class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    public void onAgreed(Object extra) {
    }
}

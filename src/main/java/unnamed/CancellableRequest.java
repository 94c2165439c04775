package unnamed;

public interface CancellableRequest {
    void cancel();

    long getDuration();

    boolean checkPermission(@NotNull String via);

    @NotNull
    yl1 getSession();

    boolean checkRequest(@NotNull lq1 request);

    boolean setStatus(int statusCode, @Nullable String contentType);

    /**
     * Builds a request bound to the given session and options; neither may be null.
     */
    public interface Factory {
        @NotNull
        CancellableRequest create(@NotNull yl1 session, @NotNull fm1 options);
    }
}

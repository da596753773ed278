package unnamed;

/** A multipart request's parts, under the name the feedback upload uses for {@link MultipartParams}. */
public class PartsBuilder extends MultipartParams {

    public static class Builder extends MultipartParams.Builder {
    }
}

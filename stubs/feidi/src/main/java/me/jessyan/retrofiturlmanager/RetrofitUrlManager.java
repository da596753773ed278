// Stand-in for RetrofitUrlManager (me.jessyan:retrofit-url-manager, not served).
package me.jessyan.retrofiturlmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request whose "Domain-Name" header names a domain put with putDomain goes to that domain's scheme,
 * host and port, under its path; the header itself is not sent.
 */
public final class RetrofitUrlManager {
    public static final String DOMAIN_NAME = "Domain-Name";
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    /** Adds the interceptor that redirects requests to their named domain. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(mInterceptor);
    }

    public void putDomain(String domainName, String domainUrl) {
        mDomainNameHub.put(domainName, HttpUrl.get(domainUrl));
    }

    public Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        // A request without the header goes out unchanged here, unlike the library, which sends it
        // to the global domain when one is set.
        if (domainName == null) {
            return request;
        }
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domain = mDomainNameHub.get(domainName);
        if (domain == null) {
            return newRequest.build();
        }
        List<String> segments = new ArrayList<>();
        for (String segment : domain.encodedPathSegments()) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        segments.addAll(request.url().encodedPathSegments());
        HttpUrl.Builder url = request.url().newBuilder()
                .scheme(domain.scheme())
                .host(domain.host())
                .port(domain.port())
                .encodedPath("/");
        for (String segment : segments) {
            url.addEncodedPathSegment(segment);
        }
        return newRequest.url(url.build()).build();
    }
}

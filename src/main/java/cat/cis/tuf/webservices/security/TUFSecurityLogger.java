package cat.cis.tuf.webservices.security;

import cat.cis.tuf.common.logging.EventDispatcher;
import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.logging.LoggerConfiguration;
import cat.cis.tuf.common.util.TUFUtils;
import cat.cis.tuf.server.security.SecurityEvent;
import cat.cis.tuf.webservices.server.MessageUtil;
import cat.cis.tuf.webservices.util.LinkedHashMapCache;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import javax.xml.rpc.handler.MessageContext;

/**
 * Singleton. The suppression cache lives here, so all callers share one view of what was already
 * logged.
 */
public class TUFSecurityLogger implements ISecurityLogger {
    private final static TUFSecurityLogger INSTANCE = new TUFSecurityLogger();
    /**
     * We keep track of security messages, suppressing duplicates (with some limitations) to cut down on noise
     */
    private Map cache;
    /**
     * The day of the year on which the cache was created, so the cache can be
     * reset when the day changes.
     */
    private int cacheCreateDate;

    private TUFSecurityLogger() {
        // Wrapped with Collections.synchronizedMap because concurrent requests read and write the
        // cache.
        setCache(Collections.synchronizedMap(new LinkedHashMapCache(1024)));
    }

    public static TUFSecurityLogger getInstance() {
        return(INSTANCE);
    }

    public void init() {
        try {
            EventDispatcher.register(
                new LoggerConfiguration("security", TUFUtils.getInstance().
                getProperties("cat.cis.tuf.webservices.security.SecurityLoggingParameters")));
        }
        catch (RuntimeException e) {
            /**
             * Swallow the exception only if the "security" logger is already registered.
             * Otherwise report and rethrow it.
             */
            if (EventDispatcher.getCurrent().getConfiguration("security") == null) {
                // Rethrown only when no "security" configuration exists. A prior registration
                // makes the failure harmless.
                new FatalEvent("tuf", 0, getClass().getName(), "init", "Failed to init security log", e);
                throw e;
            }
        }
    }

    public void logAlways(MessageContext ctx, String details) {
        log(false, ctx, details);
    }

    public void logIfUnique(MessageContext ctx, String details) {
        log(true, ctx, details);
    }

    protected void log(boolean filter, MessageContext ctx, String details) {

        int requestId = MessageUtil.getInstance().getRequestId(ctx);
        // Each lookup falls back to a fixed "Unknown..." token. All such callers therefore share
        // one key and are suppressed together.
        String remoteLogonId = getRemoteLogonId(ctx);
        String service = getService(ctx);
        String operation = getOperation(ctx);
        String remoteIP = getRemoteIP(ctx);
        String key = new StringBuffer(String.valueOf(remoteIP)).
                append(":").append(remoteLogonId).
                append(":").append(service).
                append(":").append(operation).
                toString();

        // When filtering, a key is logged at most once per cache lifetime, which is one calendar
        // day.
        if (filter) {
            /**
             * Clear the cache whenever the date changes
             */
            resetCacheIfOld();
            /**
             * This means we've seen it at least once already so do nothing here
             */
            if (getCache().containsKey(key)) {
                return;
            }
        }
        // logAlways also records the key, so a later logIfUnique for the same key on the same day
        // is suppressed.
        getCache().put(key, null);

        // The event source is "ip:logon" and the target is "service:operation", built from the
        // same values as the key.
        new SecurityEvent("security", requestId,
            new StringBuffer(String.valueOf(remoteIP)).
                append(":").append(remoteLogonId).
                toString(),
            new StringBuffer(String.valueOf(service)).
                append(":").append(operation).
                toString(),
            details);
    }

    /**
     * The keys for this cache are composed of the calling IP address + logon ID + service + operation.
     * The cache is replaced as soon as the day of the year changes.
     */
    private void resetCacheIfOld() {
        // Compares only the day of the year. Any difference from the creation day starts a fresh
        // cache.
        int curDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (curDate != getCacheCreateDate()) {
            setCache(Collections.synchronizedMap(new LinkedHashMapCache(1024)));
        }
    }

    /**
     * Get the remote IP address
     * @param ctx MessageContext
     * @return String
     */
    private String getRemoteIP(MessageContext ctx) {
        try {
            // Catches Throwable so a missing request or address never stops the security event.
            return(MessageUtil.getInstance().getRequest(ctx).getRemoteAddr());
        }
        catch (Throwable t) {
            return("UnknownIP");
        }
    }

    /**
     * Get the service name
     * @param ctx MessageContext
     * @return String
     */
    private String getService(MessageContext ctx) {
        try {
            return(MessageUtil.getInstance().getServiceName(ctx));
        }
        catch (Throwable t) {
            return("UnknownService");
        }
    }

    /**
     * Get the operation name
     * @param ctx MessageContext
     * @return String
     */
    private String getOperation(MessageContext ctx) {
        try {
            return(MessageUtil.getInstance().getOperationName(ctx));
        }
        catch (Throwable t) {
            return("UnknownOperation");
        }
    }

    /**
     * Get the logon ID from the request.
     *
     * @param ctx MessageContext
     * @return String
     */
    private String getRemoteLogonId(MessageContext ctx) {
        try {
            // Catches Throwable, so a missing remote user yields "UnknownUser".
            return(MessageUtil.getInstance().getRemoteUser(ctx).getLogonId());
        }
        catch (Throwable t) {
            return("UnknownUser");
        }
    }

    private Map getCache() {
        return cache;
    }

    private void setCache(Map cache) {
        this.cache = cache;
        // Replacing the cache always restamps its creation day, which keeps resetCacheIfOld
        // consistent.
        setCacheCreateDate(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
    }

    private int getCacheCreateDate() {
        return cacheCreateDate;
    }

    private void setCacheCreateDate(int cacheCreateDate) {
        this.cacheCreateDate = cacheCreateDate;
    }
}

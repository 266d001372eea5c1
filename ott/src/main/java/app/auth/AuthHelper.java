/*
 * Collects several unrelated factories and parsers. It starts MediaCodec decoders, creates
 * sessions, picks subtitle decoders by MIME type, parses settings and permission JSON, turns login
 * bundles into Facebook access and authentication tokens, uploads crash reports, builds dialog
 * URIs, and encodes and draws styled QR codes. The int field variant, set by the constructors,
 * affects only what get() returns. Drawing a QR code runs renderQrCode, then encodeQrMatrix, then
 * encodeMatrix; the three is* helpers relabel matrix cells with values that renderQrCode later
 * reads back. No other method reads or writes instance state, so they can be called in any order.
 */
package app.auth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;
import com.facebook.FacebookException;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.barcode.EncodeHintType;
import app.chunk.Peekable;
import app.codec.Decoder;
import app.codec.DecoderConfiguration;
import app.codec.DecoderFactory;
import app.codec.MediaCodecDecoder;
import app.collections.CollectionUtils;
import app.config.AppSettings;
import app.context.AnalyticsTracker;
import app.counter.Counter;
import app.crash.CrashReportStore;
import app.crashreport.CrashReport;
import app.events.Singletons;
import app.features.FeatureFlags;
import app.guard.ExceptionGuard;
import app.image.ImageLoaderRequest;
import app.inject.Provider;
import app.language.IntRanges;
import app.marker.ConfigSource;
import app.matrix.ByteMatrix;
import app.media.DescriptionAppender;
import app.media.TraceSections;
import app.media.TrackFormat;
import network.ConnectivityChecker;
import app.permissions.PermissionsResult;
import app.playback.Session;
import app.qrcode.ErrorCorrectionLevel;
import app.qrcode.QrCode;
import app.ranges.IntProgressionIterator;
import app.sdk.EventLimits;
import app.sdk.GraphConfig;
import app.sdk.TokenSource;
import app.seek.Seekable;
import app.session.DefaultSession;
import app.session.SessionFactory;
import app.session.SessionOptions;
import app.session.SessionRequest;
import app.settings.Settings;
import app.settings.SettingsParser;
import app.subtitle.CuesDecoder;
import app.subtitle.SubtitleDecoder;
import app.subtitle.SubtitleDecoderFactory;
import app.subtitle.cea.Cea608Decoder;
import app.subtitle.cea.Cea708Decoder;
import app.subtitle.cue.CueDecoder;
import app.subtitle.pgs.PgsDecoder;
import app.subtitle.ssa.SsaDecoder;
import app.subtitle.subrip.SubripDecoder;
import app.subtitle.ttml.TtmlDecoder;
import app.subtitle.tx3g.Tx3gDecoder;
import app.subtitle.webvtt.WebVttDecoder;
import app.tasks2.CrashReportComparator;
import app.text.Charsets;
import util.StringUtils;
import app.upload.UploadCallback;
import app.util.Intrinsics;
import app.util.LanguageViewHolder;

public class AuthHelper implements SubtitleDecoderFactory, SessionFactory, Seekable, Peekable, Provider, SettingsParser, DecoderFactory {
    /**
     * Read only by get(): 12 returns an event name string, 13 returns the Singletons instance, and
     * any other value returns a new Counter.
     */
    public int variant;

    /**
     * Copies i into variant only when it is 1 to 11 and maps every other value to 0, so instances
     * built here never reach the 12 or 13 cases of get(). For example, i = 12 gives variant 0. The
     * source argument is not read.
     */
    public AuthHelper(ConfigSource source,int i) {
        switch (i)
        {
            case 1:
                variant = 1;
                break;
            case 2:
                variant = 2;
                break;
            case 3:
                variant = 3;
                break;
            case 4:
                variant = 4;
                break;
            case 5:
                variant = 5;
                break;
            case 6:
                variant = 6;
                break;
            case 7:
                variant = 7;
                break;
            case 8:
                variant = 8;
                break;
            case 9:
                variant = 9;
                break;
            case 10:
                variant = 10;
                break;
            case 11:
                variant = 11;
                break;
            default:
                variant = 0;
                break;
        }
    }

    /**
     * Sets variant to 23, which get() handles in its default case by returning a Counter. The
     * appender argument is not read.
     */
    public AuthHelper(DescriptionAppender descriptionAppender) {
        variant = 23;
    }

    /**
     * Stores any int unchecked; this is the only constructor that can produce variant 12 or 13.
     */
    public AuthHelper(int i)
    {

        variant = i;
    }

    /**
     * Together with firstLong and lastLong, behaves as an empty sequence: next() never advances,
     * and asking for either end throws NoSuchElementException.
     */
    @Override
    public boolean next()
    {
        return false;
    }

    @Override
    public long firstLong()
    {
        throw new NoSuchElementException();
    }

    @Override
    public long lastLong()
    {
        throw new NoSuchElementException();
    }

    /**
     * Seeking is an identity: the requested position is returned as the position reached.
     */
    @Override
    public long seekToUs(long questId) {
        return questId;
    }

    /**
     * Creates the codec by name, then configures, starts and wraps it. Each step is bracketed by a
     * named trace section. Flags 0 means the codec is not configured as an encoder.
     */
    @Override
    public Decoder startDecoder(DecoderConfiguration configuration) throws IOException {
        MediaCodec configureCodec = null;

        try {
            configureCodec = this.createCodecByName(configuration);
            TraceSections.begin("configureCodec");
            // configure has to run before start, because MediaCodec rejects start on a codec that
            // has not been configured.
            configureCodec.configure(configuration.format, configuration.surface, configuration.crypto, 0);
            TraceSections.end();
            TraceSections.begin("startCodec");
            configureCodec.start();
            TraceSections.end();
            return new MediaCodecDecoder(configureCodec, null);
        } catch (IOException | RuntimeException e) {
            // a codec that was created but could not be started is released before rethrowing
            if (configureCodec != null) {
                configureCodec.release();
            }

            // Rethrows the original exception so callers see the real cause. If createCodecByName
            // itself threw, no codec exists and nothing is released.
            throw e;
        }
    }

    /**
     * Throws NullPointerException before touching MediaCodec when the configuration has no codec
     * info. Otherwise it creates the codec from its exact name inside a trace section labelled
     * with that name.
     */
    public MediaCodec createCodecByName(DecoderConfiguration configuration) throws IOException {
        Objects.requireNonNull(configuration.codecInfo);
        String codecName = configuration.codecInfo.name;
        TraceSections.begin("createCodec:" + codecName);
        MediaCodec codec = MediaCodec.createByCodecName(codecName);
        TraceSections.end();
        return codec;
    }

    /**
     * Each call builds a new DefaultSession from the request and options; nothing is cached or
     * reused.
     */
    @Override
    public Session createSession(SessionRequest request, SessionOptions options) {
        DefaultSession sessionmanager = new DefaultSession(request, options);
        return sessionmanager;
    }

    /**
     * Same as createSession, but uses the no-argument DefaultSession constructor.
     */
    @Override
    public Session createEmptySession() {
        DefaultSession sessionmanager = new DefaultSession();
        return sessionmanager;
    }

    /**
     * Builds Settings from a settings JSON object, falling back to a default for every optional
     * key. Only features is required: getJSONObject throws JSONException when it is missing. The
     * authhelper argument is checked for null only when expires_at is absent.
     */
    @Override
    public Settings parseSettings(AuthHelper authhelper, JSONObject jSONObject) throws JSONException {
        EventLimits sessionEventLimits;

        int sessionsVersionKey = jSONObject.optInt("settings_version", 0);
        // Defaults used when a key is absent: version 0, cache 3600 seconds, 10 uploads per
        // minute, backoff base 1.2 and a 60-second backoff step.
        int cacheDurationKey = jSONObject.optInt("cache_duration", 3600);
        long expiresAt;
        double onDemandUploadRateKey = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10), onDemandBackoffBaseKey = jSONObject.optDouble("on_demand_backoff_base", 1.2D);
        int onDemandBackoffStepSecondsKey = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60), maxCustomExceptionEvents = 8;

        // Only session.max_custom_exception_events can change the first EventLimits value; without
        // the session key it stays 8. Both branches use 4 as the second value.
        if (jSONObject.has("session")) {
            JSONObject sessionJson = jSONObject.getJSONObject("session");
            maxCustomExceptionEvents = sessionJson.optInt("max_custom_exception_events", maxCustomExceptionEvents);
            sessionEventLimits = new EventLimits(maxCustomExceptionEvents, 4);
        } else {
            sessionEventLimits = new EventLimits(maxCustomExceptionEvents, 4);
        }

        JSONObject featuresKey = jSONObject.getJSONObject("features");
        boolean collectReportsKey = featuresKey.optBoolean("collect_reports", true);
        boolean collectAnrsKey = featuresKey.optBoolean("collect_anrs", false);
        boolean collectBuildIdsKey = featuresKey.optBoolean("collect_build_ids", false);
        FeatureFlags featureFlags = new FeatureFlags(collectReportsKey, collectAnrsKey, collectBuildIdsKey);

        // An explicit expires_at wins over the computed expiry.
        if (jSONObject.has("expires_at")) {
            expiresAt = jSONObject.optLong("expires_at");
        } else {
            Objects.requireNonNull(authhelper);
            // The duration is widened to long before multiplying. The default 3600 gives 3,600,000
            // ms, one hour after now. A value of 3,000,000 seconds would pass the int limit if the
            // multiplication were done in int.
            long durationMs = ((long) cacheDurationKey) * 1000L;
            long currentTimeMsKey = System.currentTimeMillis();

            expiresAt = durationMs + currentTimeMsKey;
        }

        Settings result = new Settings(expiresAt, sessionEventLimits, featureFlags,
                sessionsVersionKey, cacheDurationKey, onDemandUploadRateKey,
                onDemandBackoffBaseKey, onDemandBackoffStepSecondsKey);

        return result;
    }
    /**
     * Maps a track's MIME type to a new decoder. Both CEA-608 spellings share one decoder, and
     * mp4-vtt and dvbsubs both use CueDecoder, but only dvbsubs receives the init data. A null or
     * unlisted type throws IllegalArgumentException, with the type (or null) appended to the
     * message.
     */
    public SubtitleDecoder createSubtitleDecoder(TrackFormat trackformat) {

        String s = trackformat.mimeType;
        if (s != null) {
            switch (s) {
                case "application/x-mp4-cea-608":
                case "application/cea-608":
                    // The track's accessibility channel is passed to the CEA-608 decoder and,
                    // below, to the CEA-708 decoder.
                    return new Cea608Decoder(s, trackformat.accessibilityChannel, 16000L);
                case "text/x-exoplayer-cues":
                    return new CuesDecoder();
                case "application/ttml+xml":
                    return new TtmlDecoder();
               case "application/x-quicktime-tx3g":
                    return new Tx3gDecoder(trackformat.initData);
                case "application/x-subrip":
                    return new SubripDecoder();
                case "application/x-mp4-vtt":
                    return new CueDecoder();
                case "application/cea-708":
                    return new Cea708Decoder(trackformat.accessibilityChannel, trackformat.initData);
                case "application/pgs":
                    return new PgsDecoder();
                case "application/dvbsubs":
                    return new CueDecoder(trackformat.initData);
                case "text/vtt":
                    return new WebVttDecoder();
                case "text/x-ssa":
                    return new SsaDecoder(trackformat.initData);
            }
        }

        throw new IllegalArgumentException(StringUtils.concat("Attempted to create decoder for unsupported MIME type: ", s));
    }

    /**
     * Accepts exactly the twelve MIME types that createSubtitleDecoder handles, so true means
     * creation will not hit the unsupported-type exception. A null type gives false, because
     * equals is called on each constant.
     */
    public boolean isTextSubtitleMime(TrackFormat trackformat) {
        String s = trackformat.mimeType;
        return "text/vtt".equals(s) || "text/x-ssa".equals(s) || "application/ttml+xml".equals(s) || "application/x-mp4-vtt".equals(s) || "application/x-subrip".equals(s) || "application/x-quicktime-tx3g".equals(s) || "application/cea-608".equals(s) || "application/x-mp4-cea-608".equals(s) || "application/cea-708".equals(s) || "application/dvbsubs".equals(s) || "application/pgs".equals(s) || "text/x-exoplayer-cues".equals(s);
    }

    @Override
    public Object get() {
        switch (variant) {
            case 12:
                return "com.google.android.datatransport.events";
            case 13: {
                Singletons singletonsInstance = Singletons.INSTANCE;
                // Throws NullPointerException instead of returning null if the singleton is
                // missing.
                Objects.requireNonNull(singletonsInstance, "Cannot return null from a non-@Nullable @Provides method");
                return singletonsInstance;
            }
            default: {
                // A new Counter starting at zero is returned on every call.
                Counter counterInitialValue = new Counter(0);
                return counterInitialValue;
            }
        }
    }
    /**
     * Collects crash report files, keeps the valid ones, sorts them and uploads the first few. It
     * returns at once when collection is disabled.
     */
    public void uploadCrashReports() {
        boolean collectionController = DeeplinkState.isCollectionDisabled();

        if (collectionController) {
            return;
        }

        // A missing directory and a null result from listFiles both end as an empty array, so the
        // loops below then run over zero files.
        File crashDirectory = CrashReportStore.getDirectory();
        File[] arrayFiles =
                (crashDirectory == null) ?
                        new File[0] :
                        crashDirectory.listFiles(FileFilters.CRASH_REPORTS);
        if (arrayFiles == null) {
            arrayFiles = new File[0];
        }

        ArrayList crashlist = new ArrayList(arrayFiles.length);

        for (int fileCount = 0; fileCount < arrayFiles.length; fileCount++) {
            // Each matching file becomes one CrashReport; reports that fail isValid are dropped in
            // the next loop.
            CrashReport crashReport = ConnectivityChecker.create(arrayFiles[fileCount]);
            crashlist.add(crashReport);
        }

        Iterable reports = crashlist;
        ArrayList filterDestination = new ArrayList();

        for (Object element : (Iterable) reports) {
            boolean isValid =
                    ((CrashReport) element).isValid();
            if (!isValid) continue;
            filterDestination.add(element);
        }

        List validReports = filterDestination;

        // The comparator's order decides which reports fall within the uploaded prefix.
        List sortedReports =
                CollectionUtils.sorted(validReports, CrashReportComparator.INSTANCE);

        JSONArray reportArray = new JSONArray();

        int toIndex = Math.min(sortedReports.size(), 5);

        // at most the first five sorted reports are sent
        IntProgressionIterator indices = IntRanges.until(0, toIndex).iterator();

        while (indices.hasNext) {
            Object reportObj = sortedReports.get(indices.nextInt());
            reportArray.put(reportObj);
        }

        // Upload is called even when there are no reports, sending an empty array. The callback
        // receives the whole sorted list, not only the part that was sent. For example, with 8
        // valid reports, indices 0 to 4 go into the array and the callback holds all 8.
        CrashReportStore.upload(
                "crash_reports",
                reportArray,
                new UploadCallback(sortedReports, 1));
    }

    /**
     * Passes the application id and a path to DeeplinkState.buildUri. Action "oauth" maps to the
     * path oauth/authorize. Any other action maps to the Graph version, then /dialog/, then the
     * action; "share", for instance, gives that version followed by /dialog/share.
     */
    public Uri buildDialogUri(String s1, Bundle bundle) {
        String s = AppSettings.applicationId();
        if (Intrinsics.areEqual(s1, "oauth")) {
            return DeeplinkState.buildUri(s, "oauth/authorize", bundle);
        }

        return DeeplinkState.buildUri(s, GraphConfig.graphVersion() + "/dialog/" + s1, bundle);
    }

    /**
     * Sorts each entry of permissions.data into a granted, declined or expired list by its status.
     * The permissions object and its data array are required, or getJSONObject/getJSONArray throws
     * JSONException.
     */
    public PermissionsResult parsePermissions(JSONObject jsonObject) throws JSONException {
        JSONArray reset = jsonObject.getJSONObject("permissions").getJSONArray("data");
        ArrayList<String> result = new ArrayList(),
                declinedPermissions = new ArrayList(), expiredPermissions = new ArrayList();
        int i = reset.length();

        label49:
        for (int j = 0; j < i; j++) {
            JSONObject value = reset.optJSONObject(j);
            String key = value.optString("permission");
            // Entries with an empty permission name, or the name "installed", are skipped.
            if (key.length() != 0 && !Intrinsics.areEqual(key, "installed")) {
                String s = value.optString("status");
                if (s != null) {
                    // The switch on hashCode is confirmed by equals, so a different status with
                    // the same hash is not counted. Statuses other than the three listed fall out
                    // of the switch and the entry is dropped. continue label49 moves straight to
                    // the next entry.
                    switch (s.hashCode()) {
                        case 568196142:
                            if (s.equals("declined")) {
                                declinedPermissions.add(key);
                                continue label49;
                            }
                            break;
                        case 280295099:
                            if (s.equals("granted")) {
                                result.add(key);
                                continue label49;
                            }
                            break;
                        case -1309235419:
                            if (s.equals("expired")) {
                                expiredPermissions.add(key);
                                continue label49;
                            }
                            break;
                    }
                }
            }
        }

        return new PermissionsResult(result, declinedPermissions,
                expiredPermissions);
    }

    /**
     * Builds an AccessToken from a login result bundle. It returns null when there is no usable
     * access_token, and throws FacebookException when the signed_request is missing or does not
     * yield a user_id.
     */
    public AccessToken parseLoginResult(Collection collection, Bundle bundle, TokenSource tokenSource, String applicationId) {
        // expires_in is read through DeeplinkState.getDate, with the current time as the fallback;
        // data_access_expiration_time falls back to the epoch.
        Date expirationDate = DeeplinkState.getDate(bundle, "expires_in", new Date());
        String token = bundle.getString("access_token");
        // A missing access_token returns null before any scope parsing.
        if (token == null) {
            return null;
        }
        Date dataAccessExpirationTime = DeeplinkState.getDate(bundle, "data_access_expiration_time", new Date(0L));
        String grantedPermissionsStr = bundle.getString("granted_scopes");
        Collection grantedPermissions;
        // Comma-separated granted_scopes replace the caller's collection only when non-empty.
        // Denied and expired scopes have no fallback and become null.
        if (grantedPermissionsStr != null && grantedPermissionsStr.length() > 0) {
            String[] grantedPermissionList = (String[]) StringUtils.split(grantedPermissionsStr, new String[]{","}, false, 0).toArray(new String[0]);
            grantedPermissions = com.bumptech.glide.d.d(Arrays.copyOf(grantedPermissionList, grantedPermissionList.length));
        } else {
            grantedPermissions = collection;
        }

        String deniedPermissionsStr = bundle.getString("denied_scopes");
        ArrayList deniedPermissions;
        if (deniedPermissionsStr != null && deniedPermissionsStr.length() > 0) {
            String[] deniedPermissionList = (String[]) StringUtils.split(deniedPermissionsStr, new String[]{","}, false, 0).toArray(new String[0]);
            deniedPermissions = com.bumptech.glide.d.d(Arrays.copyOf(deniedPermissionList, deniedPermissionList.length));
        } else {
            deniedPermissions = null;
        }

        String expiredPermissionsStr = bundle.getString("expired_scopes");
        ArrayList expiredPermissions;
        if (expiredPermissionsStr != null && expiredPermissionsStr.length() > 0) {
            String[] expiredPermissionList = (String[]) StringUtils.split(expiredPermissionsStr, new String[]{","}, false, 0).toArray(new String[0]);
            expiredPermissions = com.bumptech.glide.d.d(Arrays.copyOf(expiredPermissionList, expiredPermissionList.length));
        } else {
            expiredPermissions = null;
        }

        // Catches the empty token that the null check above lets through; access_token "" returns
        // null.
        if (DeeplinkState.isNullOrEmpty(token)) {
            return null;
        }
        String graphDomain = bundle.getString("graph_domain");

        String signedRequest = bundle.getString("signed_request");
        // Once a token is present, a missing or empty signed_request is an error, not a null
        // result.
        if (signedRequest == null || signedRequest.length() == 0) {
            throw new FacebookException("Authorization response does not contain the signed_request");
        }
        try {
            // Only a request that splits into exactly two dot-separated parts is decoded; any
            // other count goes to the failure below.
            String[] arrayString = (String[]) StringUtils.split(signedRequest, new String[]{"."}, false, 0, 6).toArray(new String[0]);

            if (arrayString.length == 2) {
                // The second part is Base64-decoded with default flags and read as UTF-8 JSON. A
                // missing user_id raises JSONException, which is caught and ends in the failure
                // below. Bad Base64 raises IllegalArgumentException from Base64.decode, which the
                // catch does not cover.
                byte[] decodedBytes = Base64.decode(arrayString[1], 0);
                Charset charset = Charsets.UTF_8;
                String json = new String(decodedBytes, charset);
                JSONObject jsonObject = new JSONObject(json);
                String userId = jsonObject.getString("user_id");

                return new AccessToken(token, applicationId, userId, grantedPermissions, deniedPermissions, expiredPermissions, tokenSource, expirationDate, new Date(), dataAccessExpirationTime, graphDomain);
            }
        }
        catch (JSONException ignored)
        {
            // falls through to the failure below
        }
        throw new FacebookException("Failed to retrieve user_id from signed_request");
    }

    /**
     * Returns null unless both id_token and expectedNonce are non-empty. If AuthenticationToken's
     * constructor fails, its exception is wrapped in a FacebookException with the same message and
     * cause.
     */
    public AuthenticationToken idTokenFromBundle(Bundle bundle, String expectedNonce) {
        String idToken = bundle.getString("id_token");
        AuthenticationToken token = null;
        if (idToken != null) {
            int idTokenLen = idToken.length();
            if (!(idTokenLen == 0 ? true : false)) {
                if (expectedNonce != null) {
                    int nonceLen = expectedNonce.length();
                    if (!(nonceLen == 0 ? true : false)) {
                        try {
                            token = new AuthenticationToken(idToken, expectedNonce);
                        } catch (Exception ex) {
                            throw new FacebookException(ex.getMessage(), ex);
                        }
                    }
                }
            }
        }
        return token;
    }

    /**
     * Reads a token from the platform extras. It returns null unless both the access token and the
     * user id are non-empty. Both expiry dates fall back to the epoch, and denied and expired
     * permissions are always null.
     */
    public AccessToken accessTokenFromBundle(Bundle bundle, TokenSource tokenSource, String applicationId) {
        Date expirationDate = DeeplinkState.getDate(bundle, "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH", new Date(0L));
        ArrayList<String> permissions = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS");
        String accessToken = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN");
        Date dataAccessExpirationTime = DeeplinkState.getDate(bundle, "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME", new Date(0L));
        if (accessToken != null && accessToken.length() != 0) {
            String userId = bundle.getString("com.facebook.platform.extra.USER_ID");
            if (userId != null && userId.length() != 0) {
                String graphDomain = bundle.getString("graph_domain");
                AccessToken accessToken2 = new AccessToken(accessToken, applicationId, userId, (Collection) permissions, null, null, tokenSource, expirationDate, new Date(), dataAccessExpirationTime, graphDomain);
                return accessToken2;
            }
        }
        return null;
    }


    /**
     * Encodes the content, then relabels the matrix in place so that renderQrCode can style
     * function patterns separately from data cells. Returns null when encoding throws
     * WriterException.
     */
    public ByteMatrix encodeQrMatrix(String content, ErrorCorrectionLevel level) {
        try {
            androidx.leanback.widget.i0_2 result = encodeMatrix(content, level);

            QrCode qrCode = (QrCode) result.e;

            int[] alignmentPositions = qrCode.alignmentPatternCenters;

            ByteMatrix matrix = (ByteMatrix) result.f;

            int matrixSize = matrix.width;

            // Every cell is checked once, with alignment taking priority over finder and finder
            // over timing. A cell therefore gets its label from the first test that matches.
            for (int y = 0; y < matrixSize; y++) {
                for (int x = 0; x < matrixSize; x++) {

                    if (isAlignmentPattern(x, y, alignmentPositions, true)) {
                        if (matrix.get(x, y) != 0) {
                            matrix.set(x, y, (byte) 3);
                        } else {
                            matrix.set(x, y, (byte) 5);
                        }
                    } else if (isFinderArea(x, y, matrixSize, true)) {
                        if (matrix.get(x, y) != 0) {
                            matrix.set(x, y, (byte) 2);
                        } else {
                            matrix.set(x, y, (byte) 5);
                        }
                    } else if (isTimingPattern(x, y, matrixSize)) {
                        if (matrix.get(x, y) != 0) {
                            matrix.set(x, y, (byte) 4);
                        } else {
                            matrix.set(x, y, (byte) 5);
                        }
                    }

                    // This second, wider finder test only changes cells still at 0. Cells inside
                    // the strict 7 by 7 area already hold 2 or 5, so only the extra ring of cells
                    // is affected.
                    if (isFinderArea(x, y, matrixSize, false) && matrix.get(x, y) == 0) {
                        matrix.set(x, y, (byte) 5);
                    }
                }
            }

            return matrix;
        } catch (WriterException e) {
            // The failure is printed and turned into null, which renderQrCode turns into a
            // NullPointerException.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty content throws IllegalArgumentException before any hints are built. The hints fix
     * UTF-8 text and the caller's error correction level.
     */
    public androidx.leanback.widget.i0_2 encodeMatrix(String content, ErrorCorrectionLevel level) throws WriterException {
        if (content.length() == 0) {
            throw new IllegalArgumentException("Found empty content.");
        }
        Map hints = new Hashtable();

        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);

        androidx.leanback.widget.i0_2 result = LanguageViewHolder.encode(content, level, hints);

        return result;
    }

    /**
     * Returns false when there are no centers. With centers {6, 22, 38}, maxPos is 38. When
     * isQrCode is true, the pairs (6,6), (6,38) and (38,6) are skipped and (22,22) is not tested,
     * while (6,22) covers x 4 to 8 and y 20 to 24.
     */
    public boolean isAlignmentPattern(int x, int y, int[] alignmentPatternCenters, boolean isQrCode) {
        if (alignmentPatternCenters.length == 0) {
            return false;
        }

        int maxPos = alignmentPatternCenters[alignmentPatternCenters.length - 1];

        for (int centerY : alignmentPatternCenters) {
            for (int centerX : alignmentPatternCenters) {
                // With isQrCode true, only centers lying in row or column 6 or maxPos are tested.
                // With false, every pair is tested.
                if (!isQrCode || centerX == 6 || centerY == 6 ||
                        (centerX == maxPos || centerY == maxPos)) {

                    if ((centerX == 6 && centerY == 6) ||
                            (centerX == 6 && centerY == maxPos) ||
                            (centerY == 6 && centerX == maxPos)) {
                        continue;
                    }

                    // Each tested center claims a 5 by 5 block, from two cells before it to two
                    // cells after it on both axes.
                    if (x >= centerX - 2 && x <= centerX + 2 &&
                            y >= centerY - 2 && y <= centerY + 2) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * For size 21 and isQrCode true, the 7 by 7 corner blocks are x < 7 paired with y < 7 or y >=
     * 14, plus x >= 14 with y < 7. With false, each block grows by one ring to 8 by 8, for example
     * x <= 7 with y >= 13.
     */
    public boolean isFinderArea(int x, int y, int matrixSize, boolean isQrCode) {
        if (isQrCode) {
            return (x < 7 && (y < 7 || y >= matrixSize - 7)) ||
                    (x >= matrixSize - 7 && y < 7);
        } else {
            return (x <= 7 && (y <= 7 || y >= matrixSize - 8)) ||
                    (x >= matrixSize - 8 && y <= 7);
        }
    }

    /**
     * Row 6 or column 6, running from index 8 to size - 9. For size 21, that is x 8 to 12 on row
     * 6.
     */
    public boolean isTimingPattern(int x, int y, int matrixSize) {
        return (y == 6 && x >= 8 && x < matrixSize - 8) ||
                (x == 6 && y >= 8 && y < matrixSize - 8);
    }

    /**
     * Checks the parameters, encodes the content at level M, draws each cell into a bitmap of
     * whole-pixel modules plus the border, and then scales that bitmap to size by size.
     */
    public Bitmap renderQrCode(ImageLoaderRequest parameters, Bitmap logo) {
        if (parameters.content.length() == 0) {
            throw new IllegalArgumentException("Error: content is empty. (content.isEmpty())");
        }

        if (parameters.size < 0) {
            throw new IllegalArgumentException("Error: a negative size is given. (size < 0)");
        }

        if (parameters.borderWidth < 0) {
            throw new IllegalArgumentException("Error: a negative borderWidth is given. (borderWidth < 0)");
        }

        // At least one pixel must remain inside the border. For example, size 40 with borderWidth
        // 20 fails here.
        if (parameters.size - 2 * parameters.borderWidth <= 0) {
            throw new IllegalArgumentException("Error: there is no space left for the QRCode. (size - 2 * borderWidth <= 0)");
        }

        ByteMatrix byteMatrix = encodeQrMatrix(parameters.content, ErrorCorrectionLevel.M);

        if (byteMatrix == null) {
            throw new NullPointerException("Error: ByteMatrix based on content is null. (getByteMatrix(content, ecl) == null)");
        }

        // For size 500 and border 20 with a 25-cell matrix, 460 / 25 = 18.4 rounds to 18. That
        // gives qrSize 450 and modSize 490.
        int moduleSize = Math.round((parameters.size - 2 * parameters.borderWidth) / (float) byteMatrix.width);

        int qrSize = moduleSize * byteMatrix.width;

        int modSize = qrSize + (2 * parameters.borderWidth);

        // Rejects space smaller than one pixel per cell, even though the rounding above could
        // still produce 1. For example, 20 pixels for 21 cells fails.
        if (parameters.size - 2 * parameters.borderWidth < byteMatrix.width) {
            throw new IllegalArgumentException("Error: there is no space left for the QRCode. (size - 2 * borderWidth < " + byteMatrix.width + ")");
        }

        // patternScale must be in (0, 1]; it sets how much of its cell a data module fills.
        if (parameters.patternScale <= 0 || parameters.patternScale > 1) {
            throw new IllegalArgumentException("Error: an illegal pattern scale is given. (patternScale <= 0 || patternScale > 1)");
        }

        Rect logoRect = new Rect(
                parameters.centerOffset ? parameters.borderWidth : 0,
                parameters.centerOffset ? parameters.borderWidth : 0,
                modSize - (parameters.borderWidth * (parameters.centerOffset ? 1 : 0)),
                modSize - (parameters.borderWidth * (parameters.centerOffset ? 1 : 0))
        );

        /* -- Draw code module -- */

        Bitmap b = Bitmap.createBitmap(modSize, modSize, Bitmap.Config.ARGB_8888);

        boolean colorsEnabled = parameters.colors.enabled;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Paint qrBack = new Paint();
        qrBack.setAntiAlias(true);
        qrBack.setColor(parameters.colors.backgroundColor);
        qrBack.setStyle(Paint.Style.FILL);
        Paint pBlack = new Paint();
        pBlack.setColor(parameters.colors.darkColor);
        pBlack.setAntiAlias(true);
        pBlack.setStyle(Paint.Style.FILL);
        Paint pWhite = new Paint();
        pWhite.setColor(parameters.colors.lightColor);
        pWhite.setAntiAlias(true);
        pWhite.setStyle(Paint.Style.FILL);
        Paint pTrans = new Paint();
        pTrans.setColor(Color.argb(120, 255, 255, 255));
        pTrans.setAntiAlias(true);
        pTrans.setStyle(Paint.Style.FILL);

        Canvas c = new Canvas(b);

        // The whole bitmap is filled white first, then the background colour is laid over the
        // rectangle chosen by centerOffset.
        c.drawColor(Color.WHITE);
        // With centerOffset, the rectangle spans borderWidth to qrSize + borderWidth, which is
        // exactly the module area. Without it, the rectangle spans 0 to qrSize + 2 * borderWidth,
        // which is the whole bitmap.
        c.drawRect(parameters.centerOffset ? parameters.borderWidth : 0, parameters.centerOffset ? parameters.borderWidth : 0, qrSize + (parameters.centerOffset ? parameters.borderWidth : parameters.borderWidth * 2), qrSize + (parameters.centerOffset ? parameters.borderWidth : parameters.borderWidth * 2), qrBack);
        paint.setAlpha(255);

        // Cell (x, y) is drawn at borderWidth + x * moduleSize, so the grid starts inside the
        // border.
        for (int y = 0; y < byteMatrix.height; y++) {
            for (int x = 0; x < byteMatrix.width; x++) {
                byte module = byteMatrix.get(x, y);

                /* -- Draw QR Code -- */

                if (module == 3 || module == 2 || module == 4) {
                    /*
                     -- QR_Type --
                    0 -> light module
                    1 -> dark module
                    2 -> finder area
                    3 -> alignment pattern
                    4 -> timing pattern
                    5 -> light module inside a function pattern area
                    */

                    c.drawRect(
                            parameters.borderWidth + (x * moduleSize),
                            parameters.borderWidth + (y * moduleSize),
                            parameters.borderWidth + ((x + 1) * moduleSize),
                            parameters.borderWidth + ((y + 1) * moduleSize),
                            pBlack
                    );
                } else if (module == 1) {
                    // Dark data cells are shrunk around their centre. With patternScale 0.8 and
                    // moduleSize 18, each side is inset 0.1 of a cell (1.8 px), leaving a square
                    // 14.4 px wide.
                    c.drawRect(
                            parameters.borderWidth + ((x + ((1 - parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((y + ((1 - parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((x + ((1 + parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((y + ((1 + parameters.patternScale) * 0.5f)) * moduleSize),
                            pBlack
                    );
                } else if (module == 5) {
                    // Function-area light cells fill the whole cell with the translucent white
                    // paint (alpha 120).
                    c.drawRect(
                            parameters.borderWidth + (x * moduleSize),
                            parameters.borderWidth + (y * moduleSize),
                            parameters.borderWidth + ((x + 1) * moduleSize),
                            parameters.borderWidth + ((y + 1) * moduleSize),
                            pTrans
                    );
                } else if (module == 0) {
                    // Light data cells are shrunk the same way as dark ones, but painted in the
                    // light colour.
                    c.drawRect(
                            parameters.borderWidth + ((x + ((1 - parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((y + ((1 - parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((x + ((1 + parameters.patternScale) * 0.5f)) * moduleSize),
                            parameters.borderWidth + ((y + ((1 + parameters.patternScale) * 0.5f)) * moduleSize),
                            pWhite
                    );
                }
            }
        }

        /* -- Draw scaled to the requested size -- */

        Bitmap im = Bitmap.createBitmap(parameters.size, parameters.size, Bitmap.Config.ARGB_8888);

        Canvas c0 = new Canvas(im);

        // A null source rectangle draws the whole intermediate bitmap stretched into the requested
        // size; for example, 490 px becomes 500 px.
        c0.drawBitmap(
                b,
                null,
                new Rect(0, 0, im.getWidth(), im.getHeight()),
                paint
        );
        // Only the scaled bitmap is returned, so the intermediate one is recycled here.
        b.recycle();

        return im;
    }
}

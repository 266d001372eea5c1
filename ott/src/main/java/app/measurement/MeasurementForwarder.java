/*
 * Implements zzjz by passing every call unchanged, with the same arguments, to the wrapped zzdf
 * delegate and returning the delegate's result. The class keeps no state besides the delegate, so
 * behaviour, threading and errors all come from it.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdf;
import com.google.android.gms.measurement.internal.zzil;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzjz;

import java.util.List;
import java.util.Map;

public final class MeasurementForwarder implements zzjz {
    /**
     * Set once in the constructor. A null delegate makes every call throw NullPointerException.
     */
    public final zzdf delegate;

    public MeasurementForwarder(zzdf delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String str) {
        return delegate.zza(str);
    }

    @Override
    public final void zzb(String str) {
        delegate.zzb(str);
    }

    @Override
    public final void zzc(String str) {
        delegate.zzc(str);
    }

    @Override
    public final String zzf() {
        return delegate.zzf();
    }

    @Override
    public final String zzg() {
        return delegate.zzg();
    }

    @Override
    public final String zzh() {
        return delegate.zzh();
    }

    @Override
    public final String zzi() {
        return delegate.zzi();
    }

    /**
     * The overloads share names and differ only in parameter types, so each one reaches the
     * delegate overload with the same signature.
     */
    @Override
    public final long zza() {
        return delegate.zza();
    }

    /**
     * Both strings and the bundle are passed on as given, with no copying or checks.
     */
    @Override
    public final void zzb(String first, String second, Bundle bundle) {
        delegate.zzb(first, second, bundle);
    }

    @Override
    public final Object zza(int index) {
        return delegate.zza(index);
    }

    @Override
    public final void zzb(zzil callback) {
        delegate.zzb(callback);
    }

    @Override
    public final List zza(String first, String second) {
        return delegate.zza(first, second);
    }

    @Override
    public final Map zza(String first, String second, boolean flag) {
        return delegate.zza(first, second, flag);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle) {
        delegate.zza(first, second, bundle);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle, long time) {
        // The long time value is passed through unchanged, with no conversion.
        delegate.zza(first, second, bundle, time);
    }

    @Override
    public final void zza(zzil callback) {
        delegate.zza(callback);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final void zza(zzim handler) {
        delegate.zza(handler);
    }
}

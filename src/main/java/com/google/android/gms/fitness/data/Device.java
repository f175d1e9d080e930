/*
 * Describes a hardware device by manufacturer, model, version, uid, type and kind, and writes
 * itself to a Parcel through i.a. Each public constructor ends in the package-private one, which
 * always stores version as an empty string. The public constructors set versionCode to 1, and the
 * shorter forms also set kind to 0. equals compares all six descriptive fields, while hashCode
 * uses five.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.u0;
import com.google.android.gms.internal.v1;
import com.google.android.gms.internal.w0;

/**
 * Represents a hardware device.
 */
public final class Device implements SafeParcelable {
  public static final Creator<Device> CREATOR = new i();
  private final int versionCode;
  private final String manufacturer;
  private final String model;
  private final String version;
  private final String uid;
  private final int type;
  private final int kind;

  Device(int versionCode, String manufacturer, String model, String version, String uid, int type, int kind) {
    this.versionCode = versionCode;
    w0.k(manufacturer);
    this.manufacturer = manufacturer;
    w0.k(model);
    this.model = model;
    this.version = "";
    w0.k(uid);
    this.uid = uid;
    this.type = type;
    this.kind = kind;
  }

  public Device(String manufacturer, String model, String uniqueDeviceId, int type) {
    // Delegates with an empty version and kind 0, so getDisplayUid never takes the kind-1 shortcut
    // for devices built this way.
    this(manufacturer, model, "", uniqueDeviceId, type, 0);
  }

  public Device(String manufacturer, String model, String release, String uniqueDeviceId, int type) {
    // The release argument is not passed on, so the result equals the four-argument form.
    this(manufacturer, model, uniqueDeviceId, type);
  }

  public Device(String manufacturer, String model, String version, String uid, int type, int kind) {
    this(1 /* versionCode */, manufacturer, model, "", uid, type, kind);
  }

  private boolean isStandardKind() {
    return getKind() == 1;
  }

  private boolean matches(com.google.android.gms.fitness.data.Device other) {
    return u0.a(this.manufacturer, other.manufacturer)
    && u0.a(this.model, other.model)
    && u0.a(this.version, other.version)
    && u0.a(this.uid, other.uid)
    && this.type == other.type
    && this.kind == other.kind;
  }

  /**
   * Returns the model name of this device.
   */
  public String getModel() {
    return model;
  }

  public String getUid() {
    return uid;
  }

  public String getVersion() {
    return version;
  }

  int getVersionCode() {
    return versionCode;
  }

  public int getKind() {
    return kind;
  }

  Device copyWithMappedStrings() {
    // Passes manufacturer, model and version through v1.a but keeps uid unchanged. The
    // five-argument constructor drops its third argument and sets kind 0, so the copy has an empty
    // version and kind 0.
    return new Device(v1.a(manufacturer),
        v1.a(model), v1.a(version), uid, type);
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public String getDisplayUid() {
    // The raw uid is returned when v1.c() is true or kind is 1. Every other case returns v1.a
    // applied to the uid.
    if (v1.c() || isStandardKind()) {
      return uid;
    }
    return v1.a(uid);
  }

  /**
   * Returns the type of this device.
   */
  public int getType() {
    return type;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return (this == o)
        || ((o instanceof Device) && matches((Device) o));
  }

  @Override
  public int hashCode() {
    // Kind is not among the inputs here, although matches compares it.
    return u0.c(manufacturer, model, version, uid, type);
  }

  String getIdentifier() {
    // For manufacturer "maker", model "X1" and uid "42" this gives "maker:X1:42". toString then
    // yields "Device{maker:X1:42::3:0}" for an empty version, type 3 and kind 0.
    return String.format("%s:%s:%s", manufacturer, model, uid);
  }

  @Override
  public String toString() {
    return String.format("Device{%s:%s:%s:%s}", getIdentifier(), version, type, kind);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    i.a(this, out, flags);
  }
}

/*
 * Holds one Bluetooth Low Energy device record: name, address, supported profile strings and data
 * types. Instances are compared by value through matches, which equals calls after an identity and
 * type check. Parcel writing goes through c_2.a, and CREATOR is a c_2 instance.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.u0;
import com.google.android.gms.internal.u1;

import java.util.Collections;
import java.util.List;

/**
 * Represents a Bluetooth Low Energy (BLE) device.
 */
public class BleDevice implements SafeParcelable {
  public static final Creator<com.google.android.gms.fitness.data.BleDevice> CREATOR = 
      new c_2();
  private final int versionCode;
  private final String address;
  private final String name;
  private final List<String> supportedProfiles;
  private final List<DataType> dataTypes;

  BleDevice(int versionCode, String address, String name,
      List<String> supportedProfiles, List<DataType> dataTypes) {
    this.versionCode = versionCode;
    this.address = address;
    this.name = name;
    // Wraps the given lists in read-only views rather than copying them, so later changes to the
    // caller's lists still show through here. A null list makes Collections.unmodifiableList throw
    // NullPointerException.
    this.supportedProfiles = Collections.unmodifiableList(supportedProfiles);
    this.dataTypes = Collections.unmodifiableList(dataTypes);
  }

  private boolean matches(com.google.android.gms.fitness.data.BleDevice dev) {
    // Name and address are compared with String.equals, which throws NullPointerException if this
    // device's name or address is null. Only then are both profile lists and both data type lists
    // handed to u1.a.
    return this.name.equals(dev.name)
        && this.address.equals(dev.address)
        && u1.a(dev.supportedProfiles, this.supportedProfiles)
        && u1.a(this.dataTypes, dev.dataTypes);
  }

  /**
   * Returns the data types of this device.
   */
  public List<DataType> getDataTypes() {
    return dataTypes;
  }

  int getVersionCode() {
    return versionCode;
  }

  /**
   * Returns the BLE hardware address.
   */
  public String getAddress() {
    return address;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the bluetooth device name of this bluetooth object.
   */
  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    return (o == this) || (o instanceof com.google.android.gms.fitness.data.BleDevice && matches((com.google.android.gms.fitness.data.BleDevice) o));
  }

  @Override
  public int hashCode() {
    // Takes the same four fields that matches compares, so matching devices give identical inputs
    // here.
    return u0.c(name, address, supportedProfiles, dataTypes);
  }

  public List<String> getSupportedProfiles() {
    // This is the read-only view made in the constructor, so callers cannot add or remove profiles
    // through it.
    return supportedProfiles;
  }

  @Override
  public String toString() {
    u0.b_2 toStringHelper = u0.b(this);
    toStringHelper.a("name", name);
    toStringHelper.a("address", address);
    toStringHelper.a("dataTypes", dataTypes);
    toStringHelper.a("supportedProfiles", supportedProfiles);
    return toStringHelper.toString();
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    c_2.a(this, out, flags);
  }
}

package com.google.android.gms.fitness.data;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.internal.u0;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Represents one fitness data point: its {@link Value}s, its timestamps and
 * the {@link DataSource} that recorded it.
 */
public final class DataPoint implements SafeParcelable {
  /**
   * Parcel reads and writes go through e, so field order there must match the constructor's
   * argument order.
   */
  public static final Creator<com.google.android.gms.fitness.data.DataPoint> CREATOR = 
      new e();
  private final int versionCode;
  private final DataSource dataSource;
  private DataSource originalDataSource;
  private long endTime;
  private long startTime;
  private final Value[] values;
  private long rawTimestamp;
  private long insertTimestamp;

  /**
   * The end time comes before the start time in this argument list; swapping them at a call site
   * compiles silently.
   */
  DataPoint(int versionCode, DataSource dataSource,
      long endTime, long startTime, Value[] values, DataSource originalDataSource,
      long rawTimestamp, long insertTimestamp) {
    this.versionCode = versionCode;
    this.dataSource = dataSource;
    this.originalDataSource = originalDataSource;
    this.endTime = endTime;
    this.startTime = startTime;
    this.values = values;
    this.rawTimestamp = rawTimestamp;
    this.insertTimestamp = insertTimestamp;
  }

  /**
   * The source fields of the raw point are indexes into bestDataSources, not sources themselves.
   * An index outside the list, such as -1, leaves that source null.
   */
  DataPoint(List<DataSource> bestDataSources,
      RawDataPoint rawDataPoint) {
    this(4 /* versionCode */,
        lookupSource(bestDataSources, rawDataPoint.e),
        rawDataPoint.b /* endTime */,
        rawDataPoint.c /* startTime */,
        rawDataPoint.d /* values */,
        lookupSource(bestDataSources, rawDataPoint.f),
        rawDataPoint.g /* rawTimestamp */,
        rawDataPoint.h /* insertTimestamp */);
  }

  /**
   * Returns the data source at the given index, or null if the index is out of range.
   */
  private static DataSource lookupSource(List<DataSource> dataSources,
      int index) {
    return index >= 0 && index < dataSources.size() ? dataSources.get(index)
        : null;
  }

  /**
   * Raw and insert timestamps are left out, so points that differ only in those are equal.
   */
  private boolean matches(com.google.android.gms.fitness.data.DataPoint dp) {
    return u0.a(getDataSource(), dp.getDataSource())
        && endTime == dp.endTime && startTime == dp.startTime
        && Arrays.equals(values, dp.values)
        && u0.a(getOriginalDataSource(), dp.getOriginalDataSource());
  }

  /**
   * Returns the data source for this fitness data value.
   */
  public DataSource getDataSource() {
    return dataSource;
  }

  /**
   * Times are stored in nanoseconds and the conversion truncates, so 1_500_000_000 ns in SECONDS
   * gives 1.
   */
  public long getStartTimeIn(TimeUnit unit) {
    return unit.convert(startTime, TimeUnit.NANOSECONDS);
  }

  /**
   * Returns the end time of this value in the given TimeUnit.
   */
  public long getEndTimeIn(TimeUnit unit) {
    return unit.convert(endTime, TimeUnit.NANOSECONDS);
  }

  public long getEndTime() {
    return endTime;
  }

  public int getVersionCode() {
    return versionCode;
  }

  /**
   * Returns the values represented by this fitness data value.
   */
  public Value[] getValues() {
    return values;
  }

  public long getRawTimestamp() {
    return rawTimestamp;
  }

  public long getInsertTimestamp() {
    return insertTimestamp;
  }

  /**
   * Returns the start time of this value in nanoseconds.
   */
  public long getStartTime() {
    return startTime;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return this == o || (o instanceof com.google.android.gms.fitness.data.DataPoint && matches((com.google.android.gms.fitness.data.DataPoint) o));
  }

  /**
   * Only a subset of the fields used by equals is hashed, so equal points still hash equally.
   */
  @Override
  public int hashCode() {
    return u0.c(dataSource, endTime, startTime);
  }

  /**
   * Returns the original data source if it exists or null.
   */
  public DataSource getOriginalDataSource() {
    return originalDataSource;
  }

  @Override
  public String toString() {
    Object[] arrayOfObject = new Object[]{
        Arrays.toString(values),
        startTime,
        endTime,
        rawTimestamp,
        insertTimestamp,
        dataSource,
        originalDataSource};
    // For example, "DataPoint{[..]@[10, 20,raw=0,insert=0](src null)}" when there is no original
    // source.
    return String.format("DataPoint{%s@[%s, %s,raw=%s,insert=%s](%s %s)}", arrayOfObject);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    e.a(this, out, flags);
  }
}

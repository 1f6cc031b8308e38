/*
 * Carries one kind of ranking across three periods, plus the PK records and a moderator flag,
 * through a Parcel. The constructor that takes a Parcel and writeToParcel must list the fields in
 * the same order: the three lists, then the two records, then the flag. PkRecord is itself
 * Parcelable and is written nested through writeParcelable.
 */
package com.lormedex.feizao.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 一种排行榜的日榜（last）、周榜、总榜；PK 榜另有主播本人的周/总战绩。
 */
public class RankBean implements Parcelable {
    public ArrayList<RankUserBean> last;
    public ArrayList<RankUserBean> week;
    public ArrayList<RankUserBean> all;
    public PkRecord myWeek;
    public PkRecord myAll;
    public boolean isModerator;

    /** PK 战绩：胜率（0~1）、胜场、负场。 */
    public static class PkRecord implements Parcelable {
        public double winRate;
        public int winner;
        public int loser;

        public PkRecord() {
        }

        /**
         * Read order winRate, winner, loser must match writeToParcel below.
         */
        PkRecord(Parcel in) {
            winRate = in.readDouble();
            winner = in.readInt();
            loser = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(winRate);
            dest.writeInt(winner);
            dest.writeInt(loser);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PkRecord> CREATOR = new Creator<PkRecord>() {
            @Override
            public PkRecord createFromParcel(Parcel in) {
                return new PkRecord(in);
            }

            @Override
            public PkRecord[] newArray(int size) {
                return new PkRecord[size];
            }
        };
    }

    public RankBean() {
    }

    /**
     * A null list is written as -1, and createTypedArrayList turns it back into null, so null
     * fields survive the round trip.
     */
    protected RankBean(Parcel in) {
        last = in.createTypedArrayList(RankUserBean.CREATOR);
        week = in.createTypedArrayList(RankUserBean.CREATOR);
        all = in.createTypedArrayList(RankUserBean.CREATOR);
        // Reading with PkRecord's class loader lets the nested record be found; a null record
        // comes back as null.
        myWeek = in.readParcelable(PkRecord.class.getClassLoader());
        myAll = in.readParcelable(PkRecord.class.getClassLoader());
        // The flag travels as a byte: non-zero reads back as true.
        isModerator = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(last);
        dest.writeTypedList(week);
        dest.writeTypedList(all);
        dest.writeParcelable(myWeek, flags);
        dest.writeParcelable(myAll, flags);
        // Written as 1 or 0, matching the non-zero test on read.
        dest.writeByte((byte) (isModerator ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RankBean> CREATOR = new Creator<RankBean>() {
        @Override
        public RankBean createFromParcel(Parcel in) {
            return new RankBean(in);
        }

        @Override
        public RankBean[] newArray(int size) {
            return new RankBean[size];
        }
    };
}

/*
 * Holds one consent page as a parcelable value: an id, a kind, an ordered list of text resource
 * ids, layout and style ints, flags, links and constraint sets. The Builder collects text ids on a
 * new page, and buildText joins those texts in order. equals and hashCode compare the id, the
 * ints, the flags, the text list and both links, but not learnMoreId, verticalButtons or the
 * constraint sets. A parcel round trip carries only the id, ints, text list and flags, so the rest
 * come back null, zero or false.
 */
package com.lorrafen.consent.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import androidx.constraintlayout.widget.ConstraintSet;

import support.core.content.PageLink;


public class ConsentPage implements Parcelable {
    public String pageId;
    public int kind;
    public List<Integer> textResIds;
    public int sortOrder;
    public int layoutId;
    public int colorId;
    public int iconId;
    public int buttonCount;
    public boolean required;
    public boolean dismissible;

    public PageLink headerLink;
    public PageLink footerLink;

    public int learnMoreId;
    public boolean verticalButtons;
    public ConstraintSet headerConstraints;
    public ConstraintSet contentConstraints;

    public ConsentPage(String pageId) {
        this.pageId = pageId;
        textResIds = new ArrayList<>();
    }

    /**
     * Each call makes a new page and an inner Builder bound to it, so separate builders never
     * share a page.
     */
    public static Builder builder(String pageId) {
        return new ConsentPage(pageId).new Builder();
    }

    /**
     * Appends each resource's text in list order, keeping any styled spans that getText returns;
     * an empty list gives empty text.
     */
    public CharSequence buildText(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        for (int textResId: textResIds) {
            text.append(context.getText(textResId));
        }

        return text;
    }

    /**
     * Inner class, so page is the enclosing instance and its other fields can be set through it
     * before build.
     */
    public class Builder {
        public final ConsentPage page = ConsentPage.this;
        public final ArrayList<Integer> textResIds = new ArrayList<>();

        public Builder addText(int textResId) {
            textResIds.add(textResId);
            return this;
        }

        public ConsentPage build() {
            // Replaces the page's list rather than merging with it, so ids put straight into
            // page.textResIds earlier are dropped. The builder keeps the same list, so addText
            // after build still changes the built page.
            ConsentPage.this.textResIds = textResIds;
            return ConsentPage.this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so an instance of a subclass never equals a ConsentPage.
        if (o == null || ConsentPage.class != o.getClass()) return false;
        ConsentPage that = (ConsentPage) o;
        return kind == that.kind &&
                Objects.equals(textResIds, that.textResIds) &&
                sortOrder == that.sortOrder &&
                layoutId == that.layoutId &&
                colorId == that.colorId &&
                iconId == that.iconId &&
                buttonCount == that.buttonCount &&
                required == that.required &&
                dismissible == that.dismissible &&
                Objects.equals(pageId, that.pageId) &&
                Objects.equals(headerLink, that.headerLink) &&
                Objects.equals(footerLink, that.footerLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageId, kind, textResIds, sortOrder, layoutId, colorId, iconId, buttonCount, required, dismissible, headerLink, footerLink);
    }

    public static final Creator<ConsentPage> CREATOR = new Creator<ConsentPage>() {
        @Override
        public ConsentPage createFromParcel(Parcel in) {
            return new ConsentPage(in);
        }

        @Override
        public ConsentPage[] newArray(int size) {
            return new ConsentPage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel values are read back by position, so this write order must match the private
        // constructor exactly.
        parcel.writeString(pageId);
        parcel.writeInt(kind);
        parcel.writeList(textResIds);
        parcel.writeInt(sortOrder);
        parcel.writeInt(layoutId);
        parcel.writeInt(colorId);
        parcel.writeInt(iconId);
        parcel.writeInt(buttonCount);
        // Each boolean takes one byte, 1 or 0, and the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (required ? 1 : 0));
        parcel.writeByte((byte) (dismissible ? 1 : 0));
    }

    private ConsentPage(Parcel in) {
        // readList fills an existing list, so the list has to be created before the read.
        textResIds = new ArrayList<>();

        pageId = in.readString();
        kind = in.readInt();
        in.readList(textResIds, Integer.class.getClassLoader());
        sortOrder = in.readInt();
        layoutId = in.readInt();
        colorId = in.readInt();
        iconId = in.readInt();
        buttonCount = in.readInt();
        required = in.readByte() != 0;
        dismissible = in.readByte() != 0;
    }
}

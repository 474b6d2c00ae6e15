/*
 * Holds two nullable Integer lengths, a description length and an overall length, as a value
 * object with field-wise equality, hashing and printing.
 */
package com.wellebex.sqlcompchecker.dto;

public class DescriptionInfo {
    /**
     * The value is a boxed Integer, so an unset value is null rather than 0, and equals treats
     * null as matching only null.
     */
    private Integer descriptionLength;
    private Integer allLength;

    public Integer getDescriptionLength() {
        return this.descriptionLength;
    }

    public Integer getAllLength() {
        return this.allLength;
    }

    public void setDescriptionLength(final Integer descriptionLength) {
        this.descriptionLength = descriptionLength;
    }

    public void setAllLength(final Integer allLength) {
        this.allLength = allLength;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DescriptionInfo)) return false;
        final DescriptionInfo other = (DescriptionInfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$descriptionLength = this.getDescriptionLength();
        final Object other$descriptionLength = other.getDescriptionLength();
        if (this$descriptionLength == null ? other$descriptionLength != null : !this$descriptionLength.equals(other$descriptionLength))
            return false;
        final Object this$allLength = this.getAllLength();
        final Object other$allLength = other.getAllLength();
        if (this$allLength == null ? other$allLength != null : !this$allLength.equals(other$allLength)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to reject DescriptionInfo makes its instances unequal to
     * plain ones from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DescriptionInfo;
    }

    /**
     * Combines descriptionLength and then allLength, multiplying by 59 each round and using 43 for
     * null. For the values 5 and 10 this gives 1*59+5=64, then 64*59+10=3786.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $descriptionLength = this.getDescriptionLength();
        result = result * PRIME + ($descriptionLength == null ? 43 : $descriptionLength.hashCode());
        final Object $allLength = this.getAllLength();
        result = result * PRIME + ($allLength == null ? 43 : $allLength.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DescriptionInfo(descriptionLength=" + this.getDescriptionLength() + ", allLength=" + this.getAllLength() + ")";
    }
}

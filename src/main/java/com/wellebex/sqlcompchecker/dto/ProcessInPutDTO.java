/*
 * Holds the input for one check: the SQL text, a source database type, a collection of target
 * database types, and two Integer length values named like those in DescriptionInfo. Every field
 * is a nullable reference exposed through a getter and a setter. Equality, hashing and printing
 * work field by field.
 */
package com.wellebex.sqlcompchecker.dto;

import java.util.Collection;

public class ProcessInPutDTO {
    private String sql;
    private String sourceDbType;
    /**
     * The field is declared as Collection, so equals and hashCode defer to whatever implementation
     * the caller sets. By the List and Set contracts, a List and a Set with the same elements are
     * not equal, and two Lists are equal only when their elements are in the same order.
     */
    private Collection<String> targetDbType;
    private Integer descriptionLength;
    private Integer allLength;

    public String getSql() {
        return this.sql;
    }

    public String getSourceDbType() {
        return this.sourceDbType;
    }

    public Collection<String> getTargetDbType() {
        return this.targetDbType;
    }

    public Integer getDescriptionLength() {
        return this.descriptionLength;
    }

    public Integer getAllLength() {
        return this.allLength;
    }

    public void setSql(final String sql) {
        this.sql = sql;
    }

    public void setSourceDbType(final String sourceDbType) {
        this.sourceDbType = sourceDbType;
    }

    /**
     * Stores the given collection itself. Later changes the caller makes to it show through
     * getTargetDbType and alter this object's hashCode.
     */
    public void setTargetDbType(final Collection<String> targetDbType) {
        this.targetDbType = targetDbType;
    }

    public void setDescriptionLength(final Integer descriptionLength) {
        this.descriptionLength = descriptionLength;
    }

    public void setAllLength(final Integer allLength) {
        this.allLength = allLength;
    }

    /**
     * Compares the two Integer lengths first, then sql, sourceDbType and targetDbType, and treats
     * null as equal only to null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProcessInPutDTO)) return false;
        final ProcessInPutDTO other = (ProcessInPutDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$descriptionLength = this.getDescriptionLength();
        final Object other$descriptionLength = other.getDescriptionLength();
        if (this$descriptionLength == null ? other$descriptionLength != null : !this$descriptionLength.equals(other$descriptionLength))
            return false;
        final Object this$allLength = this.getAllLength();
        final Object other$allLength = other.getAllLength();
        if (this$allLength == null ? other$allLength != null : !this$allLength.equals(other$allLength)) return false;
        final Object this$sql = this.getSql();
        final Object other$sql = other.getSql();
        if (this$sql == null ? other$sql != null : !this$sql.equals(other$sql)) return false;
        final Object this$sourceDbType = this.getSourceDbType();
        final Object other$sourceDbType = other.getSourceDbType();
        if (this$sourceDbType == null ? other$sourceDbType != null : !this$sourceDbType.equals(other$sourceDbType))
            return false;
        final Object this$targetDbType = this.getTargetDbType();
        final Object other$targetDbType = other.getTargetDbType();
        if (this$targetDbType == null ? other$targetDbType != null : !this$targetDbType.equals(other$targetDbType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ProcessInPutDTO;
    }

    /**
     * Uses the same field order as equals, multiplying by 59 each round and using 43 for null.
     * With every field null, the rounds give 102, 6061, 357642 and 21100921, and finally
     * 1244954382.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $descriptionLength = this.getDescriptionLength();
        result = result * PRIME + ($descriptionLength == null ? 43 : $descriptionLength.hashCode());
        final Object $allLength = this.getAllLength();
        result = result * PRIME + ($allLength == null ? 43 : $allLength.hashCode());
        final Object $sql = this.getSql();
        result = result * PRIME + ($sql == null ? 43 : $sql.hashCode());
        final Object $sourceDbType = this.getSourceDbType();
        result = result * PRIME + ($sourceDbType == null ? 43 : $sourceDbType.hashCode());
        final Object $targetDbType = this.getTargetDbType();
        result = result * PRIME + ($targetDbType == null ? 43 : $targetDbType.hashCode());
        return result;
    }

    /**
     * Calls toString on the target collection, so that part of the text depends on the
     * implementation the caller set.
     */
    @Override
    public String toString() {
        return "ProcessInPutDTO(sql=" + this.getSql() + ", sourceDbType=" + this.getSourceDbType() + ", targetDbType=" + this.getTargetDbType() + ", descriptionLength=" + this.getDescriptionLength() + ", allLength=" + this.getAllLength() + ")";
    }
}

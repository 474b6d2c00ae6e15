/*
 * Carries three strings: a suggestion text, plus a UNION support note and an isolation level note
 * kept apart from it. Equality, hashing and printing are all based on the three values.
 */
package com.wellebex.sqlcompchecker.dto;

public class CheckerSuggestDto {
    private String suggest;
    //union是否支持的信息，与建议（suggest）分开存放
    private String unionSqlSupport;
    //隔离级别兼容性信息
    private String isolationLevel;

    public String getSuggest() {
        return this.suggest;
    }

    public String getUnionSqlSupport() {
        return this.unionSqlSupport;
    }

    public String getIsolationLevel() {
        return this.isolationLevel;
    }

    public void setSuggest(final String suggest) {
        this.suggest = suggest;
    }

    public void setUnionSqlSupport(final String unionSqlSupport) {
        this.unionSqlSupport = unionSqlSupport;
    }

    public void setIsolationLevel(final String isolationLevel) {
        this.isolationLevel = isolationLevel;
    }

    /**
     * Two instances are equal only when each field is null in both or equal by String.equals, and
     * when the other object's canEqual accepts this one. Checking canEqual on the other side keeps
     * the relation symmetric when a subclass narrows it.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CheckerSuggestDto)) return false;
        final CheckerSuggestDto other = (CheckerSuggestDto) o;
        if (!other.canEqual(this)) return false;
        final Object this$suggest = this.getSuggest();
        final Object other$suggest = other.getSuggest();
        if (this$suggest == null ? other$suggest != null : !this$suggest.equals(other$suggest)) return false;
        final Object this$unionSqlSupport = this.getUnionSqlSupport();
        final Object other$unionSqlSupport = other.getUnionSqlSupport();
        if (this$unionSqlSupport == null ? other$unionSqlSupport != null : !this$unionSqlSupport.equals(other$unionSqlSupport))
            return false;
        final Object this$isolationLevel = this.getIsolationLevel();
        final Object other$isolationLevel = other.getIsolationLevel();
        if (this$isolationLevel == null ? other$isolationLevel != null : !this$isolationLevel.equals(other$isolationLevel))
            return false;
        return true;
    }

    /**
     * If a subclass overrides this to reject plain CheckerSuggestDto objects, its instances become
     * unequal to plain ones from either side.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof CheckerSuggestDto;
    }

    /**
     * Folds suggest, unionSqlSupport and isolationLevel in that order, multiplying by 59 each
     * round and using 43 for a null field. With all three fields null, the rounds give 102, 6061
     * and 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $suggest = this.getSuggest();
        result = result * PRIME + ($suggest == null ? 43 : $suggest.hashCode());
        final Object $unionSqlSupport = this.getUnionSqlSupport();
        result = result * PRIME + ($unionSqlSupport == null ? 43 : $unionSqlSupport.hashCode());
        final Object $isolationLevel = this.getIsolationLevel();
        result = result * PRIME + ($isolationLevel == null ? 43 : $isolationLevel.hashCode());
        return result;
    }

    /**
     * Null fields print as the word null, so an unset field and a field holding the text "null"
     * look the same here.
     */
    @Override
    public String toString() {
        return "CheckerSuggestDto(suggest=" + this.getSuggest() + ", unionSqlSupport=" + this.getUnionSqlSupport() + ", isolationLevel=" + this.getIsolationLevel() + ")";
    }
}

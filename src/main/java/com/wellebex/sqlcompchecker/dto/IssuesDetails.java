/*
 * Describes one reported issue: description and advice text, a span given as begin and end line
 * and column, a target database name, the source SQL and a level string. Instances are made either
 * through the public all-arguments constructor or through builder(). The builder's chained calls
 * collect values, and its build() passes them to that constructor in the same order. Every field
 * stays mutable through setters after creation, and equals and hashCode cover all nine fields.
 * Changing a field of an instance already stored in a HashSet, or used as a HashMap key, therefore
 * leaves it under the wrong hash.
 */
package com.wellebex.sqlcompchecker.dto;

public class IssuesDetails {
    private String description;
    private String advise;
    /**
     * Line and column values are boxed and unchecked. Nothing here requires them to be non-null or
     * positive, or requires the begin position to come before the end.
     */
    private Integer beginLine;
    private Integer beginCol;
    private Integer endLine;
    private Integer endCol;
    private String targetDb;
    private String sourceSql;
    private String level;

    /**
     * Each call returns a fresh builder with every field null. Any field not set before build()
     * stays null in the result.
     */
    public static IssuesDetailsBuilder builder() {
        return new IssuesDetailsBuilder();
    }

    public String getDescription() {
        return this.description;
    }

    public String getAdvise() {
        return this.advise;
    }

    public Integer getBeginLine() {
        return this.beginLine;
    }

    public Integer getBeginCol() {
        return this.beginCol;
    }

    public Integer getEndLine() {
        return this.endLine;
    }

    public Integer getEndCol() {
        return this.endCol;
    }

    public String getTargetDb() {
        return this.targetDb;
    }

    public String getSourceSql() {
        return this.sourceSql;
    }

    public String getLevel() {
        return this.level;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setAdvise(final String advise) {
        this.advise = advise;
    }

    public void setBeginLine(final Integer beginLine) {
        this.beginLine = beginLine;
    }

    public void setBeginCol(final Integer beginCol) {
        this.beginCol = beginCol;
    }

    public void setEndLine(final Integer endLine) {
        this.endLine = endLine;
    }

    public void setEndCol(final Integer endCol) {
        this.endCol = endCol;
    }

    public void setTargetDb(final String targetDb) {
        this.targetDb = targetDb;
    }

    public void setSourceSql(final String sourceSql) {
        this.sourceSql = sourceSql;
    }

    public void setLevel(final String level) {
        this.level = level;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof IssuesDetails)) return false;
        final IssuesDetails other = (IssuesDetails) o;
        if (!other.canEqual(this)) return false;
        // The Integer fields are compared before the strings. The order only decides which
        // mismatch ends the check first, not the outcome.
        final Object this$beginLine = this.getBeginLine();
        final Object other$beginLine = other.getBeginLine();
        if (this$beginLine == null ? other$beginLine != null : !this$beginLine.equals(other$beginLine)) return false;
        final Object this$beginCol = this.getBeginCol();
        final Object other$beginCol = other.getBeginCol();
        if (this$beginCol == null ? other$beginCol != null : !this$beginCol.equals(other$beginCol)) return false;
        final Object this$endLine = this.getEndLine();
        final Object other$endLine = other.getEndLine();
        if (this$endLine == null ? other$endLine != null : !this$endLine.equals(other$endLine)) return false;
        final Object this$endCol = this.getEndCol();
        final Object other$endCol = other.getEndCol();
        if (this$endCol == null ? other$endCol != null : !this$endCol.equals(other$endCol)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$advise = this.getAdvise();
        final Object other$advise = other.getAdvise();
        if (this$advise == null ? other$advise != null : !this$advise.equals(other$advise)) return false;
        final Object this$targetDb = this.getTargetDb();
        final Object other$targetDb = other.getTargetDb();
        if (this$targetDb == null ? other$targetDb != null : !this$targetDb.equals(other$targetDb)) return false;
        final Object this$sourceSql = this.getSourceSql();
        final Object other$sourceSql = other.getSourceSql();
        if (this$sourceSql == null ? other$sourceSql != null : !this$sourceSql.equals(other$sourceSql)) return false;
        final Object this$level = this.getLevel();
        final Object other$level = other.getLevel();
        if (this$level == null ? other$level != null : !this$level.equals(other$level)) return false;
        return true;
    }

    /**
     * If a subclass overrides this, plain IssuesDetails instances compare unequal to its instances
     * from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof IssuesDetails;
    }

    /**
     * Mixes the fields in the same order that equals checks them, multiplying by 59 each round and
     * using 43 for each null. The int arithmetic wraps silently when the sum grows past the int
     * range.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $beginLine = this.getBeginLine();
        result = result * PRIME + ($beginLine == null ? 43 : $beginLine.hashCode());
        final Object $beginCol = this.getBeginCol();
        result = result * PRIME + ($beginCol == null ? 43 : $beginCol.hashCode());
        final Object $endLine = this.getEndLine();
        result = result * PRIME + ($endLine == null ? 43 : $endLine.hashCode());
        final Object $endCol = this.getEndCol();
        result = result * PRIME + ($endCol == null ? 43 : $endCol.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $advise = this.getAdvise();
        result = result * PRIME + ($advise == null ? 43 : $advise.hashCode());
        final Object $targetDb = this.getTargetDb();
        result = result * PRIME + ($targetDb == null ? 43 : $targetDb.hashCode());
        final Object $sourceSql = this.getSourceSql();
        result = result * PRIME + ($sourceSql == null ? 43 : $sourceSql.hashCode());
        final Object $level = this.getLevel();
        result = result * PRIME + ($level == null ? 43 : $level.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Includes the full sourceSql text, so the printed form grows with the SQL it carries.
        return "IssuesDetails(description=" + this.getDescription() + ", advise=" + this.getAdvise() + ", beginLine=" + this.getBeginLine() + ", beginCol=" + this.getBeginCol() + ", endLine=" + this.getEndLine() + ", endCol=" + this.getEndCol() + ", targetDb=" + this.getTargetDb() + ", sourceSql=" + this.getSourceSql() + ", level=" + this.getLevel() + ")";
    }

    /**
     * The arguments are description, advise, beginLine, beginCol, endLine, endCol, targetDb,
     * sourceSql, level. If a caller swaps two adjacent Integer or String arguments, the call still
     * compiles, whereas the builder names each value.
     */
    public IssuesDetails(final String description, final String advise, final Integer beginLine, final Integer beginCol, final Integer endLine, final Integer endCol, final String targetDb, final String sourceSql, final String level) {
        this.description = description;
        this.advise = advise;
        this.beginLine = beginLine;
        this.beginCol = beginCol;
        this.endLine = endLine;
        this.endCol = endCol;
        this.targetDb = targetDb;
        this.sourceSql = sourceSql;
        this.level = level;
    }

    /**
     * Collects the values for one IssuesDetails. Each method sets one field and returns the same
     * builder so calls can be chained, and a later call for the same field overwrites the earlier
     * one.
     */
    public static class IssuesDetailsBuilder {
        private String description;
        private String advise;
        private Integer beginLine;
        private Integer beginCol;
        private Integer endLine;
        private Integer endCol;
        private String targetDb;
        private String sourceSql;
        private String level;

        /**
         * The constructor is package-private, so code outside this package can get a builder only
         * through IssuesDetails.builder().
         */
        IssuesDetailsBuilder() {
        }

        public IssuesDetailsBuilder description(final String description) {
            this.description = description;
            return this;
        }

        public IssuesDetailsBuilder advise(final String advise) {
            this.advise = advise;
            return this;
        }

        public IssuesDetailsBuilder beginLine(final Integer beginLine) {
            this.beginLine = beginLine;
            return this;
        }

        public IssuesDetailsBuilder beginCol(final Integer beginCol) {
            this.beginCol = beginCol;
            return this;
        }

        public IssuesDetailsBuilder endLine(final Integer endLine) {
            this.endLine = endLine;
            return this;
        }

        public IssuesDetailsBuilder endCol(final Integer endCol) {
            this.endCol = endCol;
            return this;
        }

        public IssuesDetailsBuilder targetDb(final String targetDb) {
            this.targetDb = targetDb;
            return this;
        }

        public IssuesDetailsBuilder sourceSql(final String sourceSql) {
            this.sourceSql = sourceSql;
            return this;
        }

        public IssuesDetailsBuilder level(final String level) {
            this.level = level;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance on every call. One builder can
         * therefore produce several issues, and later changes to the builder do not reach objects
         * already built.
         */
        public IssuesDetails build() {
            return new IssuesDetails(this.description, this.advise, this.beginLine, this.beginCol, this.endLine, this.endCol, this.targetDb, this.sourceSql, this.level);
        }

        public String toString() {
            return "IssuesDetails.IssuesDetailsBuilder(description=" + this.description + ", advise=" + this.advise + ", beginLine=" + this.beginLine + ", beginCol=" + this.beginCol + ", endLine=" + this.endLine + ", endCol=" + this.endCol + ", targetDb=" + this.targetDb + ", sourceSql=" + this.sourceSql + ", level=" + this.level + ")";
        }
    }
}

// Desugaring-library internals (j$ Predicate$_CC / Consumer$_CC default-method bridges) that
// UnitFilterPredicate and UnitIdCollector carried, kept unchanged and out of the
// build (pom.xml excludes this file); java.util.function's own default methods do the same.

// UnitFilterPredicate:
    public final Predicate and(Predicate predicate) {
        int i = this.kind;
        // Returns a predicate that passes only when this one and predicate both pass; predicate is
        // tested only after this one has passed.
        return Predicate$_CC.$default$and(this, predicate);
    }

    public final Predicate negate() {
        // Every kind returns the same logical negation of this test.
        switch (this.kind) {
            case 0:
                return Predicate$_CC.$default$negate(this);
            case 1:
                return Predicate$_CC.$default$negate(this);
            default:
                return Predicate$_CC.$default$negate(this);
        }
    }

    public final Predicate or(Predicate predicate) {
        int i = this.kind;
        // Passes when either one passes; predicate is tested only when this one fails.
        return Predicate$_CC.$default$or(this, predicate);
    }

// UnitIdCollector:
    public final Consumer andThen(Consumer consumer) {
        int i = this.kind;
        // Runs this consumer and then consumer on each value.
        return Consumer$_CC.$default$andThen(this, consumer);
    }

package com.ralteza.unitconverter;

import persistence.DatabaseBase;

import policy.ConsentRetryPolicy;

import app.ui.CalculatorHistoryDao;

public abstract class AppDatabase extends DatabaseBase {
    public abstract CalculatorHistoryDao conversionDao();
    /**
     * volatile makes a write to INSTANCE visible to all threads, even those not holding
     * instanceLock.
     */
    public static volatile AppDatabase INSTANCE;
    public static final ConsentRetryPolicy instanceLock = new ConsentRetryPolicy(28);
}

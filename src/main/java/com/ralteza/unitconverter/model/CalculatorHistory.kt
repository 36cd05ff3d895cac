package com.ralteza.unitconverter.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One calculator history entry. Any of its text fields may be null.
 */
@Entity(tableName = "calculatorhistory")
data class CalculatorHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val expression: String?,
    val display: String?,
    val result: String?
)

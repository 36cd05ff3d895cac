package com.ralteza.unitconverter.model

/**
 * One calculator history entry. Any of its text fields may be null.
 */
data class CalculatorHistory(
    val id: Long,
    val expression: String?,
    val display: String?,
    val result: String?
)

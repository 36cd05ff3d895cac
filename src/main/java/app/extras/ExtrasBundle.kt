/*
 * Holds extras that start out with every entry of the given extras, which defaults to empty.
 */
package app.extras

class ExtrasBundle(initialExtras: BaseExtras = BaseExtras.EMPTY) : BaseExtras() {
  init {
    values.putAll(initialExtras.values)
  }
}

/*
 * Runs a select over and over, building its clauses again each round, until the chosen clause
 * returns false.
 */
package selects

import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.select

suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit) {
    do {
        val result = select<Boolean> { builder.invoke(this) }
    } while (result)
}

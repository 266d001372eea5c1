/*
 * Five stateless singleton states, so observers can match them by identity in a when expression.
 */
package video.laminar.tv.search.details.data

sealed class SearchDetailsStates {
    object Loading : SearchDetailsStates()
    object Details : SearchDetailsStates()
    object Rating : SearchDetailsStates()
    object Watch : SearchDetailsStates()
    object Close : SearchDetailsStates()
}

/*
 * Builds a lazy-list item that wraps the profile details column in a full-width card with 20 dp
 * rounded corners and passes the user state on to it.
 */
package com.norriren.ui.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norriren.data.models.User

/**
 * The returned lambda must be invoked inside a LazyItemScope, such as a LazyColumn item.
 */
internal fun ProfileDetailsCardContent(
    user: State<User?>
): (@Composable LazyItemScope.() -> Unit) =
    {
    Card(
                            modifier = Modifier.fillMaxWidth(),
                            shape = RoundedCornerShape(20.dp),
                            content = ProfileDetailsColumnContent(user)
                        )
    }

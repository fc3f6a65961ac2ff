package com.norriren.data.models

enum class UserRole {
    USER,
    AGENCY,
    JUDICIAL_COMMISSIONER,
    ADMIN
}

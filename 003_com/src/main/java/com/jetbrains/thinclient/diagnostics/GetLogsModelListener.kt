package com.jetbrains.thinclient.diagnostics

class GetLogsModelListener

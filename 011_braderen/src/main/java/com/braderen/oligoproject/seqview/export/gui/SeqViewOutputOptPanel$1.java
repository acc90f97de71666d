package com.braderen.oligoproject.seqview.export.gui;
